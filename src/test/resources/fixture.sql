-- Tenants acme (own org type, dept 10), beta (dept 20) and gamma, a user u1 in dept 10 who
-- administers acme, module rows and a server that is not current.
INSERT INTO TS_HORIZON_TENANT (ID, TENANT_NAME, TENANT_CODE, TENANT_ADMIN, TENANT_ORGRANGE, TENANT_ORGTYPE, IDENTIFIER, DBTYPE, DRIVER_CLASS, USER_NAME, USER_PASSWORD, DB_MAXPOOLSIZE, DB_MINPOOLSIZE, DB_INITIALPOOLSIZE, DB_MAXIDELTIME, DB_CONNECTION_TYPE, LOB_BUFFERSIZE) VALUES
('t-acme', 'Acme', 'acme', 'alice', 'D_10', '0', 'acme', 'MySQL', 'org.mariadb.jdbc.Driver', 'root', '', '5', '1', '1', '0', 'JDBC', '1048576'),
('t-beta', 'Beta', 'beta', 'bob', 'D_20', '1', 'beta', 'MySQL', 'org.mariadb.jdbc.Driver', 'root', '', '5', '1', '1', '0', 'JDBC', ''),
('t-gamma', 'Gamma', 'gamma', 'carol', NULL, '1', 'gamma', 'MySQL', 'org.mariadb.jdbc.Driver', 'root', '', '5', '1', '1', '0', 'JDBC', '');
INSERT INTO TO_HORIZON_DEPT (ID, DEPT_NAME, PARENT_ID) VALUES ('10', 'Sales', NULL), ('20', 'Ops', NULL), ('11', 'Sales East', '10');
INSERT INTO TOR_HORIZON_USER_DEPT (ID, USER_ID, DEPT_ID) VALUES ('r1', 'u1', '10');
INSERT INTO TS_HORIZON_TENANT_ADMIN (ID, TENANT_ID, USER_ID) VALUES ('a1', 't-acme', 'u1');
INSERT INTO TSR_HORIZON_TENANT_MODULE (ID, USSD_ID, FUN_TYPE, TENANT_CODE) VALUES ('m1', 'flow-1', 'workflow', 'acme'), ('m2', 'mod-1', 'module', 'acme');
INSERT INTO TS_HORIZON_SERVER (ID, SERVER_CODE, ISCURRENT, SERVER_USERTYPE) VALUES ('old', 'old', '0', '1')
