/*
 * An empty class with no members, so it holds no state and takes no part in the screen's flow.
 */
package com.example.myhealth.myhealth.screen.NewsDetails;

public class NewsDetailsPresenter {
}
