package com.fenvetix.platform.statistic;

import java.util.HashMap;

/**
 * Empty HashMap subclass backing the public eventDescriptions map.
 */
final class StatisticManager$2 extends HashMap {
}
