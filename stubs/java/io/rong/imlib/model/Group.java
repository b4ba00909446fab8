// Stand-in for RongCloud IMLib io.rong.imlib.model.Group: a group's info as a group-info provider answers it (this stand-in has no group conversations).
package io.rong.imlib.model;

/**
 * Empty here, unlike IMLib's Group, which carries an id, a name and a portrait URI.
 */
public class Group {
}
