/*
 * An empty activity that adds nothing to AppCompatActivity's default behavior.
 */
package org.valrimex.btautoconnect.pro;

import androidx.appcompat.app.AppCompatActivity;

public class TrialBefore17 extends AppCompatActivity {
}
