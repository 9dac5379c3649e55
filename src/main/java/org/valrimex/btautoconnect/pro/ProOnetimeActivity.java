package org.valrimex.btautoconnect.pro;

import androidx.appcompat.app.AppCompatActivity;

public class ProOnetimeActivity extends AppCompatActivity {
}
