package com.zallalia.cyanrent.data.info;

/**
 * A recommended rent-out item on the home tab: the same item as in the rent-out list.
 */
public class HomeRentOutInfo extends RentOutInfo {
}
