package com.telrofen.welcome_sdk.ui.camera.video_selfie;

import androidx.fragment.app.Fragment;

/**
 * The camera fragment the video selfie screen records with (the name is the one the screen's interface gives it).
 * The recorder itself (camera and encoder) is device code that the tree does not hold; nothing here calls into it.
 */
public class GiftRegistryStep2Fragment extends Fragment {
}
