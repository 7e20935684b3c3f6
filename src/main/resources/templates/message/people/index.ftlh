<#include "../message/index.ftlh">
