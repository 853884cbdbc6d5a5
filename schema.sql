-- Base de datos del modo online (online=true en options.properties): mysql < schema.sql
CREATE DATABASE IF NOT EXISTS piano;
USE piano;

-- Las canciones, numeradas desde 1, con el nombre de su archivo en music/
CREATE TABLE IF NOT EXISTS songs (
	number INT PRIMARY KEY,
	name VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS scores (
	player VARCHAR(255) NOT NULL,
	song VARCHAR(255) NOT NULL,
	score INT NOT NULL
);

INSERT IGNORE INTO songs (number, name) VALUES (1, 'alegria.mid'), (2, 'escala.mid'), (3, 'saltos.mid');

CREATE USER IF NOT EXISTS 'piano'@'localhost' IDENTIFIED BY 'piano';
GRANT SELECT, INSERT ON piano.* TO 'piano'@'localhost';
