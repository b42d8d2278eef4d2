package com.bravero.ricebowl.huanxin.permissions;

/**
 * Outcome of a permission check; NOT_FOUND is kept apart from DENIED.
 */
enum Permissions {
    /**
     * Permission is granted.
     */
    GRANTED,
    /**
     * Permission is denied.
     */
    DENIED,
    /**
     * Permission is not found.
     */
    NOT_FOUND
}
