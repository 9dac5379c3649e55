/*
 * An empty activity that adds nothing to AppCompatActivity's default behavior.
 */
package org.valrimex.btautoconnect.pro;

import androidx.appcompat.app.AppCompatActivity;

public class TrialBefore20 extends AppCompatActivity {
}
