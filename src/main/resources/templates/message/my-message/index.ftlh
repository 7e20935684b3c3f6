<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>我的消息</title></head>
<body>
<h1>我的消息</h1>
<p>未读 <span id="unread"></span> <button id="readAll">全部已读</button></p>
<table border="1">
    <thead><tr><th>消息标题</th><th>阅读状态</th><th>阅读时间</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    function load() {
        fetch('../messageLog/getUnreadNum').then(r => r.json())
            .then(answer => document.getElementById('unread').textContent = answer.data);
        fetch('list?size=100', {method: 'POST'}).then(r => r.json()).then(answer => {
            var rows = document.getElementById('rows');
            rows.innerHTML = '';
            answer.data.rows.forEach(log => {
                var row = rows.insertRow();
                var link = row.insertCell().appendChild(document.createElement('a'));
                link.href = 'form?id=' + log.id;
                link.textContent = log.messageTitle;
                row.insertCell().textContent = log.mlStatus == '2' ? '已读' : '未读';
                row.insertCell().textContent = log.mlDatetime || '';
            });
        });
    }
    document.getElementById('readAll').onclick = () => fetch('../messageLog/readAll').then(load);
    load();
</script>
</body>
</html>
