-- The database that DatabaseManager copies from assets/databases/owbbdd. Build it with:
--   rm -f src/main/assets/databases/owbbdd && sqlite3 src/main/assets/databases/owbbdd < src/main/sql/owbbdd.sql
-- Columns are named exactly as DatabaseManager reads them; the language suffix is "_en"
-- (string "idioma"). rol_en holds the values of the RolAtaque/RolDefensa/RolTanque/RolApoyo strings.
PRAGMA user_version = 1;

CREATE TABLE heroes (
    id_heroe INTEGER PRIMARY KEY,
    avatar TEXT, edad TEXT, trailer_en TEXT, drescription TEXT, difficult INTEGER,
    name_en TEXT, rol_en TEXT, namereal_en TEXT, ocupacion_en TEXT, basedeoperaciones_en TEXT,
    afiliacion_en TEXT, historia_en TEXT,
    damage INTEGER, movility INTEGER, survival INTEGER, cooperation INTEGER,
    VoiceActor TEXT, Health TEXT, Armor TEXT, Shield TEXT, hpTotal TEXT
);

CREATE TABLE habilidades (
    id_habilidad INTEGER PRIMARY KEY, id_heroe INTEGER,
    video TEXT, avatar TEXT, ulti TEXT, nombre_en TEXT, descripcion_en TEXT,
    Damage TEXT, CD TEXT, Frase TEXT, Tecla TEXT
);

CREATE TABLE skins (
    id_skin INTEGER PRIMARY KEY, id_heroe INTEGER, name TEXT, price TEXT, skin_name TEXT
);

CREATE TABLE victory (
    id_victory INTEGER PRIMARY KEY, id_heroe INTEGER, name TEXT, price TEXT, victory_name TEXT
);

INSERT INTO heroes VALUES
 (1, 'avatar_soldier76', '55', 'https://www.youtube.com/watch?v=trailer0001', 'A veteran with a rifle and rockets.', 1,
  'Soldier: 76', 'Offense', 'John Doe', 'Vigilante', 'Unknown', 'None',
  '<b>A lone soldier</b> who keeps fighting after his unit was disbanded.',
  70, 60, 50, 40, 'Voice actor one', '200', '0', '0', '200'),
 (2, 'avatar_torbjorn', '57', 'https://www.youtube.com/watch?v=trailer0002', 'An engineer who builds turrets.', 2,
  'Torbjörn', 'Defense', 'Torbjörn Smith', 'Engineer', 'Gothenburg', 'Workshop',
  '<b>A master builder</b> who forges his own weapons and guards his friends.',
  60, 30, 60, 50, 'Voice actor two', '200', '0', '0', '200'),
 (3, 'avatar_reinhardt', '61', 'https://www.youtube.com/watch?v=trailer0003', 'A knight in heavy armour with a barrier.', 1,
  'Reinhardt', 'Tank', 'Reinhardt Roe', 'Knight', 'Stuttgart', 'Crusaders',
  '<b>An old knight</b> who protects his team behind a great shield.',
  50, 40, 90, 70, 'Voice actor three', '300', '200', '0', '500'),
 (4, 'avatar_mercy', '37', 'https://www.youtube.com/watch?v=trailer0004', 'A medic who heals and brings allies back.', 1,
  'Mercy', 'Support', 'Angela Roe', 'Field medic', 'Zurich', 'Relief',
  '<b>A doctor</b> who flies to her allies and keeps them standing.',
  20, 80, 40, 100, 'Voice actor four', '200', '0', '0', '200');

INSERT INTO habilidades VALUES
 (1, 1, 'https://www.youtube.com/watch?v=ability0101', 'spell_soldier76_1', 'NO', 'Pulse rifle', 'Automatic rifle with steady fire.', '19', '-', '-', 'LMB'),
 (2, 1, 'https://www.youtube.com/watch?v=ability0102', 'spell_soldier76_2', 'SI', 'Tactical visor', 'Locks the aim onto the nearest target.', '-', '-', 'Target locked!', 'Q'),
 (3, 2, 'https://www.youtube.com/watch?v=ability0201', 'spell_torbjorn_1', 'NO', 'Deploy turret', 'Builds a turret that fires by itself.', '14', '10', '-', 'Shift'),
 (4, 2, 'https://www.youtube.com/watch?v=ability0202', 'spell_torbjorn_2', 'SI', 'Molten core', 'Floods the ground with molten metal.', '-', '-', 'Fire!', 'Q'),
 (5, 3, 'https://www.youtube.com/watch?v=ability0301', 'spell_reinhardt_1', 'NO', 'Barrier field', 'Raises a wide shield in front of him.', '-', '-', '-', 'RMB'),
 (6, 3, 'https://www.youtube.com/watch?v=ability0302', 'spell_reinhardt_2', 'SI', 'Earthshatter', 'Knocks down every enemy in front.', '50', '-', 'Hammer down!', 'Q'),
 (7, 4, 'https://www.youtube.com/watch?v=ability0401', 'spell_mercy_1', 'NO', 'Caduceus staff', 'Heals or boosts one ally.', '-', '-', '-', 'LMB'),
 (8, 4, 'https://www.youtube.com/watch?v=ability0402', 'spell_mercy_2', 'SI', 'Resurrect', 'Brings a fallen ally back.', '-', '30', 'Heroes never die!', 'E');

INSERT INTO skins VALUES
 (1, 1, 'skin_soldier76_1', '75', 'Classic'),
 (2, 1, 'skin_soldier76_2', '250', 'Night ops'),
 (3, 1, 'skin_soldier76_3', '1000', 'Commander'),
 (4, 2, 'skin_torbjorn_1', '75', 'Classic'),
 (5, 2, 'skin_torbjorn_2', '1000', 'Blacksmith'),
 (6, 3, 'skin_reinhardt_1', '75', 'Classic'),
 (7, 3, 'skin_reinhardt_2', '250', 'Bronze'),
 (8, 4, 'skin_mercy_1', '75', 'Classic'),
 (9, 4, 'skin_mercy_2', '1000', 'Angel');

INSERT INTO victory VALUES
 (1, 1, 'victory_soldier76_1', '25', 'Salute'),
 (2, 1, 'victory_soldier76_2', '25', 'Rifle up'),
 (3, 2, 'victory_torbjorn_1', '25', 'Hammer'),
 (4, 2, 'victory_torbjorn_2', '25', 'Turret'),
 (5, 3, 'victory_reinhardt_1', '25', 'Shield up'),
 (6, 3, 'victory_reinhardt_2', '25', 'Kneel'),
 (7, 4, 'victory_mercy_1', '25', 'Wings'),
 (8, 4, 'victory_mercy_2', '25', 'Staff');
