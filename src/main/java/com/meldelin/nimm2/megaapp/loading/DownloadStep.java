/*
 * Loading step that makes sure the target module's assets exist locally at the version the
 * platform reports. When they are missing or stale, it downloads a zip from S3 on a background
 * thread and unpacks it into games/<ident>. The installed version is kept in a local
 * assets-version-<ident> file and defaults to 1.0 when that file is absent. Desktop builds skip
 * the step. Failures reach the UI through the loading system's no-internet and no-drive-space
 * reports.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.PlatformApp;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.badlogic.gdx.files.FileHandle;

public class DownloadStep implements LoadingStep {

	/**
	 * These are volatile because finished is set on the executor thread while LoadingSystem polls
	 * isDone from its update.
	 */
	private volatile boolean started, finished;

	@Override
	public void start(LoadingSystem system, ModuleIdent previous, ModuleIdent current) {
		started = true;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			finished = true;
			return;
		}
		String versionPath = ((PlatformApp) Gdx.app).getVersionPath();
		FileHandle versionIdent = Gdx.files.local("assets-version-" + current.getIdent());
		String currentVersion = versionIdent.exists() ? versionIdent.readString() : "1.0";
		FileHandle descriptor = Gdx.files.local(current.getIdent() + ".zip");
		FileHandle gameFolder = Gdx.files.local("games/" + current.getIdent());
		// the game assets are fetched again when missing or stored for another version
		if (!gameFolder.exists() || !currentVersion.equals(versionPath)) {
			// The stale folder is deleted before the online and space checks, so a failed check
			// leaves no assets for this module.
			if (gameFolder.exists()) {
				gameFolder.deleteDirectory();
			}
			if (!((PlatformApp) Gdx.app).isOnline()) {
				system.reportNoInternet();
				// Returning here leaves finished false, so the loading sequence stays on this
				// step.
				return;
			}
			if (!((PlatformApp) Gdx.app).hasFreeSpace(200L)) {
				system.reportNoDriveSpace();
				return;
			}
			// Anonymous credentials make the SDK send unsigned requests.
			AmazonS3 client = AmazonS3ClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(new AnonymousAWSCredentials())).withRegion(Regions.fromName("eu-central-1")).build();
			system.setDownloading(true);
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.execute(() -> {
				try {
					// The zip is written to <ident>.zip in local storage and then unpacked into
					// games/<ident>.
					client.getObject(new GetObjectRequest("example-assets-bucket", versionPath + "/games/" + current.getIdent() + ".zip"), descriptor.file());
					if (!gameFolder.exists()) {
						gameFolder.mkdirs();
					}
					org.zeroturnaround.zip.ZipUtil.unpack(descriptor.file(), gameFolder.file());
					system.setDownloading(false);
					// The version file is written only after unpacking succeeds; after any failure
					// the stored version stays unchanged.
					versionIdent.writeString(versionPath, false);
					finished = true;
				} catch (RuntimeException e) {
					// Only RuntimeException is caught. The no-internet report is posted to the
					// render thread, and finished stays false.
					system.setDownloading(false);
					Gdx.app.postRunnable(system::reportNoInternet);
				}
			});
			// shutdown lets the single queued task run to completion and then releases the thread.
			executor.shutdown();
		} else {
			finished = true;
		}
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public boolean isDone() {
		return finished;
	}

}
