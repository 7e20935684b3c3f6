<#assign target = "sendPeopleMessage" receivers = "会员编号">
<#include "../message/send.ftlh">
