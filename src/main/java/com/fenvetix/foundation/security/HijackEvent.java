/*
 * Empty marker event that AgainstHijack receives through EventBus.
 */
package com.fenvetix.foundation.security;

public final class HijackEvent {}
