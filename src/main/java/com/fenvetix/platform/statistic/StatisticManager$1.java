package com.fenvetix.platform.statistic;

import java.util.HashMap;

/**
 * Empty HashMap subclass backing the public eventParams map.
 */
final class StatisticManager$1 extends HashMap {

}
