-- Rows of the default database only: the "system" tenant and the current server.
INSERT IGNORE INTO TS_HORIZON_TENANT (ID, TENANT_NAME, TENANT_CODE, TENANT_ADMIN, TENANT_ORGTYPE, IDENTIFIER, DBTYPE)
VALUES ('system', '系统', 'system', 'admin', '1', 'system', 'MySQL');

INSERT IGNORE INTO TS_HORIZON_SERVER (ID, SERVER_CODE, ISCURRENT, SERVER_USERTYPE, ORG_DB, DEPT_ROOT_ID, SYS_ADMIN)
VALUES ('master', 'master', '1', '1', 'system', '1', 'admin');
