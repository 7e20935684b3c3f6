<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>消息管理</title></head>
<body>
<h1>消息管理</h1>
<p><a href="form">新增消息</a> <a href="send">发送消息</a></p>
<table border="1">
    <thead><tr><th>消息标题</th><th>消息类型</th><th>消息状态</th><th></th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    function load() {
        fetch('../message/list?size=100').then(r => r.json()).then(answer => {
            var rows = document.getElementById('rows');
            rows.innerHTML = '';
            answer.data.rows.forEach(message => {
                var row = rows.insertRow();
                var link = row.insertCell().appendChild(document.createElement('a'));
                link.href = 'form?id=' + message.id;
                link.textContent = message.messageTitle;
                row.insertCell().textContent = message.messageType || '';
                row.insertCell().textContent = message.messageStatus || '';
                var button = row.insertCell().appendChild(document.createElement('button'));
                button.textContent = '删除';
                button.onclick = () => fetch('../message/delete', {method: 'POST',
                    headers: {'Content-Type': 'application/json'}, body: JSON.stringify([{id: message.id}])}).then(load);
            });
        });
    }
    load();
</script>
</body>
</html>
