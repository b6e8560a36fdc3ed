package r1;

import androidx.viewbinding.ViewBinding;

/** The view binding type under its obfuscated name. */
public interface a_2 extends ViewBinding {
}
