/*
 * Empty marker event; AgainstHijack handles it by clearing sticky EventBus events.
 */
package com.fenvetix.foundation.security;

public class NormalEvent {}
