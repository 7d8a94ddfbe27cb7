// Stands in for com.google.firebase.ktx.Firebase of firebase-common-ktx, which is not on this build's
// class path: only the receiver object that the analytics extensions hang on.
package com.google.firebase.ktx

object Firebase
