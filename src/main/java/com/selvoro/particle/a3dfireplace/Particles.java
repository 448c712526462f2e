/*
 * Estimates a particle budget from CPU speed: the constructor runs cat on /proc/cpuinfo, parses
 * the figure after the last "mips:" label and writes the result to the shared static maxParticles,
 * which particle systems read when they are built, so it must run before they are created.
 */
package com.selvoro.particle.a3dfireplace;

import java.io.IOException;
import java.io.InputStream;

public class Particles {
	private static final float MAX_PARTICLES_DEFAULT = 100f;
	private static final float MAX_PARTICLES_MAX = 300f;
	private static final float MAX_PARTICLES_MIN = 65f;
	private static final float MIPS_PARTICLES_FACTOR = 8f;
	public static float maxParticles = MAX_PARTICLES_DEFAULT;
	
	Particles() {
		maxParticles = getMaxParticles();
	}
	
	private int getMaxParticles() {
		int maxParticlesTemp = (int)MAX_PARTICLES_DEFAULT;
		
		String result = "";
    	InputStream in = null;
    	try {
    		ProcessBuilder cmd = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo");
            Process proc = cmd.start();
            try {
                in = proc.getInputStream();
                byte[] re = new byte[1024];
                int count;
                while ((count = in.read(re)) != -1) result = result + new String(re, 0, count);
                in.close();
            } finally {
                proc.destroy();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
                
        if (!result.equals("")) {
        	// Removing newlines and whitespace turns "mips : 1000.00" into "mips:1000.00" and lets
        	// the dots in the regexes span the whole text.
        	result = result.replaceAll("\n", "").replaceAll("\\s", "").toLowerCase();
        	if (result.matches(".*mips:[0-9].*")) {
        		result = result.replaceFirst("^.*mips:", "");
        		if (result.indexOf(".") != -1) {
        			result = result.substring(0, result.indexOf(".")).replaceAll("[^\\d]", "");
        			if (!result.equals("")) {
        				int mips = Integer.valueOf(result);
        				// The integer part is divided by 8 and then clamped: 1000 gives 125, 400
        				// gives 50 raised to 65, and 3000 gives 375 cut to 300.
        				maxParticlesTemp = (int)(mips / MIPS_PARTICLES_FACTOR);
        			
        				// add boundaries to sane values
        				if (maxParticlesTemp < MAX_PARTICLES_MIN) {
        					maxParticlesTemp = (int)MAX_PARTICLES_MIN;
        				} else if (maxParticlesTemp > MAX_PARTICLES_MAX) {
        					maxParticlesTemp = (int)MAX_PARTICLES_MAX;
        				}
        			}
        		}
        	}
        }
        
        // Stays 100 if reading or parsing finds nothing.
        return maxParticlesTemp;
	}
}
