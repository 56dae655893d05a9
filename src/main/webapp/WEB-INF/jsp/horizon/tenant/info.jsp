<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>租户信息</title>
</head>
<body>
<h1>租户信息</h1>
<%-- Posts to init.wf, which answers "1" or the reason it failed. --%>
<form method="post" action="init.wf">
  <input type="hidden" name="tenantId" value="${tenant.id}">
  <table>
    <tr><td>租户名称</td><td><input name="tenantName" value="${tenant.tenantName}"></td></tr>
    <tr><td>租户代号（数据源标识符）</td><td><input name="tenantCode" value="${tenant.tenantCode}"></td></tr>
    <tr><td>租户管理员</td><td><input name="tenantAdmin" value="${tenant.tenantAdmin}"></td></tr>
    <tr><td>是否默认（true/false）</td><td><input name="is_defaultdb" value="${tenant.isDefaultdb}"></td></tr>
    <tr><td>连接类型（JDBC/JNDI）</td><td><input name="connection_type" value="${tenant.connectionType}" placeholder="JDBC"></td></tr>
    <tr><td>JNDI名称</td><td><input name="jndiName" value="${tenant.jndiName}"></td></tr>
    <tr><td>数据库类型</td><td><input name="dbtype" value="${tenant.dbtype}" placeholder="MySQL"></td></tr>
    <tr><td>驱动类</td><td><input name="driveName" value="${tenant.driverClass}" placeholder="org.mariadb.jdbc.Driver"></td></tr>
    <tr><td>数据库地址</td><td><input name="db_url" value="${tenant.dbUrl}" size="60"></td></tr>
    <tr><td>用户名</td><td><input name="user_name" value="${tenant.userName}"></td></tr>
    <tr><td>密码</td><td><input type="password" name="user_password" value="${tenant.userPassword}"></td></tr>
    <tr><td>最小连接数</td><td><input name="minPoolSize" value="${tenant.dbMinpoolsize}"></td></tr>
    <tr><td>最大连接数</td><td><input name="maxPoolSize" value="${tenant.dbMaxpoolsize}"></td></tr>
    <tr><td>初始连接数</td><td><input name="initialPoolSize" value="${tenant.dbInitialpoolsize}"></td></tr>
    <tr><td>最大空闲时间</td><td><input name="maxIdelTime" value="${tenant.dbMaxideltime}"></td></tr>
    <tr><td>LOB处理类</td><td><input name="lob_processorclass" value="${tenant.lobProcessorclass}"></td></tr>
    <tr><td>LOB缓存</td><td><input name="lob_buffersize" value="${tenant.lobBuffersize}"></td></tr>
  </table>
  <input type="submit" value="保存">
</form>
</body>
</html>
