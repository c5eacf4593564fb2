package com.bradelin.college.ui.bean;

/**
 * Reply of the goods detail call made before an order is created; the app reads none of it.
 */
public class GoodsDetailModel {
}
