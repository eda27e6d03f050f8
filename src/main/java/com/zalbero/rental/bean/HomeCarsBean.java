package com.zalbero.rental.bean;

/**
 * Car row of the home tab (m=car): the same fields as a row of the car list.
 */
public class HomeCarsBean extends CarsListBean {
}
