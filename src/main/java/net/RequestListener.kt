package net

/**
 * Listens to requests; kept in a DispatchAdapter of kind 16.
 */
interface RequestListener
