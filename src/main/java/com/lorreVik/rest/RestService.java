/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.lorreVik.rest;

public interface RestService {
}
