package com.example.myhealth.myhealth.api.models;

/**
 * Placeholder row type of the food list presenter; the list shows Food.
 */
public class DummyModelCalories {
}
