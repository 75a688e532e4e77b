CREATE TABLE IF NOT EXISTS commentbook (
    visited_time TIMESTAMP,
    rating SMALLINT,
    comments VARCHAR(1500),
    name VARCHAR,
    email VARCHAR
);
