#!/bin/bash
# Makes MariaDB answer on 127.0.0.1:3306 (root, no password) with lower_case_table_names=1,
# which the program's SQL needs: installs Debian's mariadb-server when mariadbd is missing, and
# restarts a server that runs without that setting.
set -e
q() { mariadb -uroot -h127.0.0.1 -N -e "$1" 2>/dev/null; }

if ! command -v mariadbd >/dev/null && [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
[ "$(q 'select @@lower_case_table_names')" = 1 ] && exit 0

if pgrep -x mariadbd >/dev/null; then
  mariadb-admin -uroot shutdown 2>/dev/null || mariadb-admin -uroot -h127.0.0.1 shutdown
fi
while pgrep -x mariadbd >/dev/null; do sleep 1; done
mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
start-stop-daemon --start --background --exec /usr/sbin/mariadbd -- --user=mysql --lower-case-table-names=1
for i in $(seq 60); do
  if mariadb -uroot -e 'select 1' >/dev/null 2>&1; then
    # A fresh install lets root in through the socket only.
    mariadb -uroot -e "CREATE USER IF NOT EXISTS root@'127.0.0.1'; GRANT ALL ON *.* TO root@'127.0.0.1' WITH GRANT OPTION"
    [ "$(q 'select @@lower_case_table_names')" = 1 ] && exit 0
  fi
  sleep 1
done
echo "MariaDB did not start with lower_case_table_names=1" >&2
exit 1
