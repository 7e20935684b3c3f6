<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>我的消息</title></head>
<body>
<h1 id="title"></h1>
<p id="content"></p>
<p><a id="action"></a></p>
<script>
    fetch('../messageLog/get?id=' + new URLSearchParams(location.search).get('id')).then(r => r.json()).then(answer => {
        document.getElementById('title').textContent = answer.data.messageTitle;
        document.getElementById('content').textContent = answer.data.messageContent;
        var action = document.getElementById('action');
        action.href = answer.data.messageAction || '';
        action.textContent = answer.data.messageAction || '';
    });
</script>
</body>
</html>
