<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>消息</title></head>
<body>
<h1>消息</h1>
<#assign message = messageEntity!{}>
<form id="form">
    <input type="hidden" name="id" value="${message.id!}">
    <#list {"messageTitle": "消息标题", "messageStatus": "消息状态", "sendMessageType": "发送给", "messageReceive": "接收人",
        "messageReceiveGroup": "发送组", "messageAction": "消息链接", "messageContent": "消息内容", "messageType": "消息类型"} as name, label>
    <p>${label} <input name="${name}" value="${message[name]!}"></p>
    </#list>
    <button type="submit">保存</button>
</form>
<pre id="answer"></pre>
<script>
    document.getElementById('form').onsubmit = function (event) {
        event.preventDefault();
        var data = new FormData(this);
        fetch('../message/' + (data.get('id') ? 'update' : 'save'), {method: 'POST', body: new URLSearchParams(data)})
            .then(r => r.text()).then(text => document.getElementById('answer').textContent = text);
    };
</script>
</body>
</html>
