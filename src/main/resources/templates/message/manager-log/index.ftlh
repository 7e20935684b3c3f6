<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>管理员消息日志</title></head>
<body>
<h1>管理员消息日志</h1>
<table border="1">
    <thead><tr><th>消息标题</th><th>接收人</th><th>阅读状态</th><th>阅读时间</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    fetch('../messageLog/list?size=100', {method: 'POST'}).then(r => r.json()).then(answer => {
        answer.data.rows.forEach(log => {
            var row = document.getElementById('rows').insertRow();
            [log.messageTitle, log.nickname, log.mlStatus == '2' ? '已读' : '未读', log.mlDatetime]
                .forEach(value => row.insertCell().textContent = value || '');
        });
    });
</script>
</body>
</html>
