// Stand-in for Ogury's OguryCmConfig (com.ogury.cm): the consent manager's settings, none used.
package com.ogury.cm;

public class OguryCmConfig {
}
