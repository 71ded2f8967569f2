package com.evlelio.concert.bean;

/**
 * Gson target of the asset config.json. No setting of the file is read yet.
 */
public class ConfigInfo {
}
