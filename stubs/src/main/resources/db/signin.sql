-- Stand-in for the sign-in service's managers and members (plain passwords), run at every start.
CREATE TABLE IF NOT EXISTS manager (
    id INT AUTO_INCREMENT PRIMARY KEY,
    manager_name VARCHAR(50) NOT NULL UNIQUE,
    manager_password VARCHAR(100) NOT NULL,
    manager_nickname VARCHAR(50),
    manager_permissions VARCHAR(1000)
);
CREATE TABLE IF NOT EXISTS people (
    id INT AUTO_INCREMENT PRIMARY KEY,
    people_name VARCHAR(50) NOT NULL UNIQUE,
    people_password VARCHAR(100) NOT NULL,
    people_nickname VARCHAR(50)
);
INSERT IGNORE INTO manager (id, manager_name, manager_password, manager_nickname, manager_permissions)
    VALUES (1, 'msadmin', 'msadmin', '管理员', 'message:*');
INSERT IGNORE INTO people (id, people_name, people_password, people_nickname)
    VALUES (1, 'member', 'member', '会员');
