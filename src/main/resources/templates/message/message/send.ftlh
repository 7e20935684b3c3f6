<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>发送消息</title></head>
<body>
<h1>发送消息</h1>
<form id="form">
    <p>消息编号 <input name="id"></p>
    <p>${receivers!"管理员编号"}（多个用逗号隔开） <input name="userIds"></p>
    <button type="submit">发送</button>
</form>
<pre id="answer"></pre>
<script>
    document.getElementById('form').onsubmit = function (event) {
        event.preventDefault();
        fetch('${target!"sendSystemMessage"}', {method: 'POST', headers: {'Content-Type': 'application/json'},
            body: JSON.stringify(Object.fromEntries(new FormData(this)))})
            .then(r => r.text()).then(text => document.getElementById('answer').textContent = text);
    };
</script>
</body>
</html>
