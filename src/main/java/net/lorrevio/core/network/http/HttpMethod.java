/*
 * Names the two request verbs, GET and POST, that requests can use.
 */
package net.lorrevio.core.network.http;

/**
 * HTTP请求方式
 */
public enum HttpMethod {
	GET, POST
}
