/*
 * Sets the shared particle capacity from the CPU speed: the constructor stores getMaxParticles()
 * in the static maxParticles. getMaxParticles reads /proc/cpuinfo and takes the integer part of
 * the value after the last "mips:". It divides that by 8 and clamps the result to 65..400, falling
 * back to 100 if the read fails or nothing matches.
 */
package com.selvoro.particle.virtualtorch;

import java.io.IOException;
import java.io.InputStream;

public class Particles
{
	private static final float MAX_PARTICLES_DEFAULT = 100;
	private static final float MAX_PARTICLES_MAX = 400;
	private static final float MAX_PARTICLES_MIN = 65;
	private static final float MIPS_PARTICLES_FACTOR = 8;
	public static float maxParticles = MAX_PARTICLES_DEFAULT;

	Particles()
	{
		maxParticles = getMaxParticles();
	}

	// Derives the particle count from the BogoMIPS value in /proc/cpuinfo
	private int getMaxParticles()
	{
		int maxParticlesTemp = (int) MAX_PARTICLES_DEFAULT;
		String cpuInfo = "";
		ProcessBuilder cmd;
		try
		{
			cmd = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo");
			Process process = cmd.start();
			try
			{
				InputStream in = process.getInputStream();
				byte[] re = new byte[1024];
				int count;
				while ((count = in.read(re)) != -1)
				{
					cpuInfo = cpuInfo + new String(re, 0, count);
				}
				in.close();
			}
			finally
			{
				process.destroy();
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		if (!cpuInfo.equals(""))
		{
			// For example, "BogoMIPS : 797.97" becomes "bogomips:797.97". The greedy replaceFirst
			// then drops everything up to the last "mips:", leaving "797", and 797 / 8 = 99.6,
			// which truncates to 99.
			cpuInfo = cpuInfo.replaceAll("\n", "").replaceAll("\\s", "").toLowerCase();
			if (cpuInfo.matches(".*mips:[0-9].*"))
			{
				cpuInfo = cpuInfo.replaceFirst("^.*mips:", "");
				if (cpuInfo.indexOf(".") != -1)
				{
					cpuInfo = cpuInfo.substring(0, cpuInfo.indexOf(".")).replaceAll("[^\\d]", "");
					if (!cpuInfo.equals(""))
					{
						maxParticlesTemp = (int) (Integer.valueOf(cpuInfo) / MIPS_PARTICLES_FACTOR);

						// For example, 300 gives 37, which is raised to 65, and 4000 gives 500,
						// which is cut to 400.
						if (maxParticlesTemp < MAX_PARTICLES_MIN)
						{
							maxParticlesTemp = (int) MAX_PARTICLES_MIN;
						}
						else if (maxParticlesTemp > MAX_PARTICLES_MAX)
						{
							maxParticlesTemp = (int) MAX_PARTICLES_MAX;
						}
					}
				}
			}
		}
		return maxParticlesTemp;
	}
}
