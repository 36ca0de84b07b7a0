/*
 * Empty package-private class with no fields or methods.
 */
package com.evnozo.sdk.second_layer;

class Placeholder {
}
