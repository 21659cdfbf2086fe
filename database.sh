#!/usr/bin/env bash
# Installs MariaDB where it is missing, starts it, creates the database tfcaquarium and the
# datasource's user (see WEB-INF/web.xml), and loads the schema and seed data.
set -e
cd "$(dirname "$0")"
[ "$(id -u)" = 0 ] || SUDO=sudo
if ! command -v mariadbd >/dev/null && [ ! -x /usr/sbin/mariadbd ]; then
	$SUDO apt-get update
	$SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! $SUDO mysqladmin ping >/dev/null 2>&1; then
	$SUDO service mariadb start
fi
$SUDO mysql -u root <<'SQL'
CREATE DATABASE IF NOT EXISTS tfcaquarium;
CREATE USER IF NOT EXISTS 'aquarium'@'localhost' IDENTIFIED BY 'aquarium';
GRANT ALL PRIVILEGES ON tfcaquarium.* TO 'aquarium'@'localhost';
SQL
$SUDO mysql -u root tfcaquarium < src/main/sql/tfcaquarium.sql
