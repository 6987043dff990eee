/*
 * An empty class; the detail fragment implements NewsView rather than using it.
 */
package com.example.myhealth.myhealth.screen.NewsDetails;

public class NewsDetailsView {
}
