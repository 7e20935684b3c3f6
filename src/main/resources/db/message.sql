CREATE TABLE IF NOT EXISTS message (
    id INT AUTO_INCREMENT PRIMARY KEY,
    message_title VARCHAR(255),
    message_status VARCHAR(10),
    send_message_type VARCHAR(50),
    message_receive VARCHAR(1000),
    message_receive_group VARCHAR(255),
    message_action VARCHAR(3000),
    message_content TEXT,
    message_type VARCHAR(50),
    create_date DATETIME
);
CREATE TABLE IF NOT EXISTS message_manager_log (
    id INT AUTO_INCREMENT PRIMARY KEY,
    message_id INT,
    ml_receive INT,
    ml_status VARCHAR(10) DEFAULT '1',
    ml_datetime DATETIME,
    create_date DATETIME
);
CREATE TABLE IF NOT EXISTS message_people_log (
    id INT AUTO_INCREMENT PRIMARY KEY,
    message_id INT,
    ml_receive INT,
    ml_status VARCHAR(10) DEFAULT '1',
    ml_datetime DATETIME,
    create_date DATETIME
);
