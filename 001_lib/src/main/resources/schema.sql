create table if not exists province (
    id bigint primary key,
    name varchar(64) not null
);
create table if not exists region (
    id bigint primary key,
    name varchar(64) not null,
    province_id bigint not null
);
create table if not exists gl_keygen (
    table_name varchar(64) primary key,
    last_used_id bigint not null default 0
);
