<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>会员消息日志</title></head>
<body>
<h1>会员消息日志</h1>
</body>
</html>
