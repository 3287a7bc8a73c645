/*
 * Builds the on-disk paths of the key and certificate files for five fixed groups under the
 * installation base folder. Each enum constant creates its three EncryptionResource objects with
 * relative paths, and its constructor then prefixes them with BASE_FOLDER. Callers read the
 * finished paths through getPrivateKey, getPublicKey and getCertificate, or look a group up by
 * name with resolve.
 */
package com.zaldetra.cpit.util.crypto.openssl.keys;

import com.zaldetra.cpit.util.SecureBaseFolderUtil;

public class EncryptionResourcesLocator {
	public static final String PRIVATE_KEY = "private_key";
	public static final String PUBLIC_KEY = "public_key";
	public static final String CERTIFICATE = "certificate";

	private static final String GROUP_COMMON = "common";
	private static final String GROUP_CA = "ca";
	private static final String GROUP_CLIENT = "client";
	private static final String GROUP_AGENT = "agent";
	private static final String GROUP_SERVICE = "service";

	private static final String TYPE_PRIVATE_KEY = "private";
	private static final String TYPE_PUBLIC_KEY = "public";
	private static final String TYPE_CERTIFICATE = "certificate";

	/**
	 * Read once when the class initializes; the enum constructors read it, so the installation
	 * folder must be resolvable before any group is first used.
	 */
	private static final String BASE_FOLDER = SecureBaseFolderUtil.getInstallationBaseFolderPath();

	public static class EncryptionResource {
		private String path;
		private boolean mandatory;

		/**
		 * The path stays relative until the owning group prefixes it. For type private and group
		 * agent it becomes /secure/agent/agent-private.key; for type certificate it is replaced by
		 * /secure/agent/agent.crt, without the type in the file name.
		 */
		public EncryptionResource(String type, String group, boolean mandatory) {
			String extension = ".key";
			if (CERTIFICATE.equals(type)) {
				extension = ".crt";
			}
			this.path = "/secure/" + group + "/" + group + "-" + type + extension;
			if (CERTIFICATE.equals(type)) {
				this.path = "/secure/" + group + "/" + group + extension;
			}
			this.mandatory = mandatory;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public boolean isMandatory() {
			return mandatory;
		}

		public void setMandatory(boolean mandatory) {
			this.mandatory = mandatory;
		}
	}

	public enum EncryptionResourceGroup {
		/**
		 * Only the COMMON certificate is marked optional; every other resource of every group is
		 * mandatory.
		 */
		COMMON(GROUP_COMMON, new EncryptionResource(TYPE_PRIVATE_KEY, GROUP_COMMON, true), new EncryptionResource(
				TYPE_PUBLIC_KEY, GROUP_COMMON, true), new EncryptionResource(TYPE_CERTIFICATE, GROUP_COMMON, false)), CA(
				GROUP_CA, new EncryptionResource(TYPE_PRIVATE_KEY, GROUP_CA, true), new EncryptionResource(
						TYPE_PUBLIC_KEY, GROUP_CA, true), new EncryptionResource(TYPE_CERTIFICATE, GROUP_CA, true)), CLIENT(
				GROUP_CLIENT, new EncryptionResource(TYPE_PRIVATE_KEY, GROUP_CLIENT, true), new EncryptionResource(
						TYPE_PUBLIC_KEY, GROUP_CLIENT, true),
				new EncryptionResource(TYPE_CERTIFICATE, GROUP_CLIENT, true)), AGENT(GROUP_AGENT, new EncryptionResource(
				TYPE_PRIVATE_KEY, GROUP_AGENT, true), new EncryptionResource(TYPE_PUBLIC_KEY, GROUP_AGENT, true),
				new EncryptionResource(TYPE_CERTIFICATE, GROUP_AGENT, true)), SERVICE(GROUP_SERVICE,
				new EncryptionResource(TYPE_PRIVATE_KEY, GROUP_SERVICE, true), new EncryptionResource(TYPE_PUBLIC_KEY,
						GROUP_SERVICE, true), new EncryptionResource(TYPE_CERTIFICATE, GROUP_SERVICE, true));

		private String name;
		private EncryptionResource privateKey;
		private EncryptionResource publicKey;
		private EncryptionResource certificate;

		EncryptionResourceGroup(String name, EncryptionResource privateKey, EncryptionResource publicKey,
				EncryptionResource certificate) {
			this.name = name;
			this.privateKey = privateKey;
			this.publicKey = publicKey;
			this.certificate = certificate;
			// The constructor runs once per constant and each resource object belongs to one
			// constant, so the prefix is added once. With a base folder of /opt/x, the COMMON
			// private key becomes /opt/x/secure/common/common-private.key.
			this.privateKey.setPath(BASE_FOLDER + this.privateKey.getPath());
			this.publicKey.setPath(BASE_FOLDER + this.publicKey.getPath());
			this.certificate.setPath(BASE_FOLDER + this.certificate.getPath());
		}

		public String getName() {
			return name;
		}

		public EncryptionResource getPrivateKey() {
			return privateKey;
		}

		public EncryptionResource getPublicKey() {
			return publicKey;
		}

		public EncryptionResource getCertificate() {
			return certificate;
		}

		/**
		 * Matching is exact and case-sensitive against the lower-case group names; an unknown or
		 * null name throws IllegalArgumentException.
		 */
		public static EncryptionResourceGroup resolve(String name) {
			for (EncryptionResourceGroup group : EncryptionResourceGroup.values()) {
				if (group.getName().equals(name)) {
					return group;
				}
			}
			throw new IllegalArgumentException("Unable to resolve EncryptionArtifacts by name: " + name);
		}
	}
}
