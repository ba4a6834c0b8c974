package net.valdavan.automat.model;

/**
 * 货道模板
 */
public class MatTrackTemplate {
}
