<#include "../message/form.ftlh">
