/*
 * Estimates how many particles the device can afford from its CPU speed and stores the result in a
 * shared static field that particle systems read. Constructing an instance runs the estimate once
 * and overwrites maxParticles; until then the default of 100 applies.
 */
package com.selvoro.particle.virtualmatch;

import java.io.IOException;
import java.io.InputStream;

public class Particles {
	private static final float MAX_PARTICLES_DEFAULT = 100.0f;
	private static final float MAX_PARTICLES_MAX = 400.0f;
	private static final float MAX_PARTICLES_MIN = 65.0f;
	private static final float MIPS_PARTICLES_FACTOR = 8.0f;	
	
	public static float maxParticles = MAX_PARTICLES_DEFAULT;
	
	public Particles() {	
		 maxParticles = getMaxParticles();
	}
	
	private int getMaxParticles() {	
		int maxParticlesTemp = (int) MAX_PARTICLES_DEFAULT;
		
		String result = "";
		java.lang.ProcessBuilder cmd;
		try {
            // Reads the whole CPU info text through cat; on an IO error the text stays empty and
            // the default is returned.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            cmd = new java.lang.ProcessBuilder(args);
            
            java.lang.Process process = cmd.start();
            try {
                InputStream in = process.getInputStream();
                byte[] buffer = new byte[1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    result = result + new String(buffer, 0, count);
                }
                in.close();
            } finally {
                process.destroy();
            }
        } 
		catch (IOException ex) {
            ex.printStackTrace();
        }
		
		if (!result.equals("")) {
			result = result.replaceAll("\n","").replaceAll("\\s","");
			result = result.toLowerCase();
			
			if (result.matches(".*mips:[0-9].*")) {
				// The greedy prefix removes everything up to the last mips: entry, so only that
				// value is left before the first dot.
				result = result.replaceFirst("^.*mips:","");			
				if (result.indexOf(".") != -1) {
					result = result.substring(0,result.indexOf(".")).replaceAll("[^\\d]","");
					if (!result.equals("")) {						
						// Example: 998.40 gives 998, and 998 / 8 is 124; 300 gives 37, which is
						// raised to the 65 minimum, and any value of 3208 or more is capped at
						// 400.
						maxParticlesTemp = (int) (Integer.valueOf(result)/ MIPS_PARTICLES_FACTOR);
						if (maxParticlesTemp < MAX_PARTICLES_MIN)
							maxParticlesTemp = (int) MAX_PARTICLES_MIN;
						else if (maxParticlesTemp > MAX_PARTICLES_MAX)
							maxParticlesTemp = (int) MAX_PARTICLES_MAX;
					}
				}
			}				
		}
		
		return maxParticlesTemp;
	}
}
