package com.zallalia.cyanrent.data.info;

/**
 * A favourite: the same record as a history row; id is the favourite's own id.
 */
public class CollectInfo extends HistoryInfo {
}
