package net.valdavan.automat.model;

/**
 * 广告内容
 */
public class AdvContent {
}
