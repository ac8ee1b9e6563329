/*
 * Named string-to-string map used as a request's parameters.
 */
package com.ixdarel.ezviz.saiying;

import java.util.HashMap;

public class SaiyingParam extends HashMap<String, String> {
    private static final long serialVersionUID = 3508841137875792481L;

}
